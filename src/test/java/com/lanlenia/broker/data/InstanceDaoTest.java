/*
 * Checks InstanceDao against the shared SessionFactory: saving two instances gives distinct ids
 * whose reloaded fields match the input, a save without the available flag fails with
 * PersistenceException without leaving a connection open, and the named query returns the
 * available instance but not the unavailable one.
 */
package com.lanlenia.broker.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.List;

import javax.persistence.PersistenceException;

import org.hibernate.Session;
import org.junit.Test;

public class InstanceDaoTest {

    @Test
    public void savedInstancesLoadBackByTheirGeneratedIds() {
        InstanceDao first = new InstanceDao(Example.instanceD(11, "a", "a.host", "198.51.100.1", "10.1.0.1"), true);
        first.save();
        InstanceDao second = new InstanceDao(Example.instanceD(12, "b", "b.host", "198.51.100.2", "10.1.0.2"), false);
        second.save();
        assertNotEquals(first.getId(), second.getId());

        InstanceDao loaded = new InstanceDao(first.getId());
        assertEquals(first.getId(), loaded.getId());
        // The id 11 passed to instanceD comes back through getAgilityInstanceId, apart from the
        // generated id that getId returns.
        assertEquals(11, loaded.getAgilityInstanceId());
        assertEquals("a.host", loaded.getHostName());
        assertEquals("198.51.100.1", loaded.getPublicAddress());
        assertEquals("10.1.0.1", loaded.getPrivateAddress());
        assertTrue(loaded.getAvailable());

        loaded = new InstanceDao(second.getId());
        assertEquals(12, loaded.getAgilityInstanceId());
        assertEquals("b.host", loaded.getHostName());
        assertEquals("198.51.100.2", loaded.getPublicAddress());
        assertEquals("10.1.0.2", loaded.getPrivateAddress());
        assertEquals(false, loaded.getAvailable());
    }

    @Test
    public void saveWithoutAvailableThrowsAndReleasesItsConnection() throws Exception {
        // Touching the factory runs its static initializer first, so any connections it opens are
        // already part of the baseline count taken below.
        HibernateUtil.getSessionFactory();
        try (Connection h2 = DriverManager.getConnection("jdbc:h2:mem:broker")) {
            int sessions = sessions(h2);
            // Two failing saves: if each one left its connection open, the session count would end
            // two above the baseline.
            for (int i = 0; i < 2; i++) {
                try {
                    new InstanceDao().save();
                    fail("saved without available");
                } catch (PersistenceException expected) {
                }
            }
            assertEquals(sessions, sessions(h2));
        }
    }

    @Test
    public void getAvailableListsOnlyAvailableInstances() {
        InstanceDao available = new InstanceDao(Example.instanceD(21, "c", "c.host", "198.51.100.3", "10.1.0.3"), true);
        available.save();
        InstanceDao unavailable = new InstanceDao(Example.instanceD(22, "d", "d.host", "198.51.100.4", "10.1.0.4"), false);
        unavailable.save();

        Session hibernate = HibernateUtil.getSessionFactory().openSession();
        List<?> listed = hibernate.getNamedQuery("instance.getAvailable").list();
        hibernate.close();
        // Rows saved by other tests in the same run may also be listed, so the check looks for
        // these two ids rather than at the list's size.
        assertTrue(listed.stream().anyMatch(inst -> ((InstanceDao) inst).getId() == available.getId()));
        assertFalse(listed.stream().anyMatch(inst -> ((InstanceDao) inst).getId() == unavailable.getId()));
    }

    /**
     * Counts the sessions H2 reports in its information_schema, which includes this test's own
     * connection.
     */
    private static int sessions(Connection h2) throws Exception {
        ResultSet count = h2.createStatement().executeQuery("select count(*) from information_schema.sessions");
        count.next();
        return count.getInt(1);
    }
}
