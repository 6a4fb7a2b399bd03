/*
 * Stores one available and one unavailable instance through InstanceDao, reloads each by the id it
 * got on save, then prints what the named query for available instances returns from a separate
 * session.
 */
package com.lanlenia.broker.data;

import com.lanlenia.agility.sdk.client.domain.InstanceD;

import org.hibernate.Session;

/**
 * The caller's part: records two instances, loads each back by its generated id and lists the
 * available ones.
 */
public class Example {

    public static void main(String[] args) {
        InstanceDao web = new InstanceDao(instanceD(101, "web-1", "web1.example.com", "203.0.113.10", "10.0.0.10"), true);
        web.save();
        InstanceDao db = new InstanceDao(instanceD(102, "db-1", "db1.example.com", "203.0.113.20", "10.0.0.20"), false);
        db.save();

        // The generated ids exist only after save(), so loading by id must come after both saves.
        System.out.println("Loaded by id " + web.getId() + ":\n" + new InstanceDao(web.getId()));
        System.out.println("Loaded by id " + db.getId() + ":\n" + new InstanceDao(db.getId()));

        // This session is opened directly from the shared factory and is closed at the end of
        // main, after the list has been printed.
        Session hibernate = HibernateUtil.getSessionFactory().openSession();
        System.out.println("Available instances:");
        for (Object available : hibernate.getNamedQuery("instance.getAvailable").list()) {
            System.out.println(available);
        }
        hibernate.close();
    }

    /**
     * Fills a plain InstanceD bean from the given values; the tests reuse it to build their
     * fixtures.
     */
    static InstanceD instanceD(int id, String name, String hostName, String publicAddress, String privateAddress) {
        InstanceD instance = new InstanceD();
        instance.setId(id);
        instance.setName(name);
        instance.setHostName(hostName);
        instance.setPublicAddress(publicAddress);
        instance.setPrivateAddress(privateAddress);
        return instance;
    }
}
