/*
 * Maps a row of the Instance table to a Hibernate entity describing one provisioned instance: its
 * names, addresses, start time, availability flag and the id it carries over from the SDK's
 * InstanceD. New objects are built from an InstanceD with the two-argument constructor and written
 * with save(). The int constructor reads a row by primary key and copies some of its columns into
 * the object being built. Each method that touches the database opens its own session from
 * HibernateUtil and closes it in a finally block, so no session is shared between calls.
 */
package com.lanlenia.broker.data;

import com.lanlenia.agility.sdk.client.domain.InstanceD;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.Session;
import org.hibernate.annotations.NamedQuery;

/**
 * The named HQL query "instance.getAvailable" refers to the entity by its class name and selects
 * every row whose available property is true.
 */
@Entity
@Table(name = "Instance")
@NamedQuery(name="instance.getAvailable", query="from InstanceDao inst where inst.available = true")
public class InstanceDao {

    /**
     * The primary key is generated on insert, so it stays 0 until save() assigns it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private int id;
    /**
     * templateId, environmentId and projectId are primitives that default to 0 and are set only
     * through their setters.
     */
    private int templateId;
    private int environmentId;
    private int projectId;

    private String name;
    private String hostName;
    private String userName;
    private String publicAddress;
    private String privateAddress;
    private Date started;
    /**
     * The column is non-null but the field is a boxed Boolean, so an object built with the no-arg
     * constructor must get setAvailable() before save() or the insert fails.
     */
    @Column(nullable=false)
    private Boolean available;
    /**
     * Holds the InstanceD's own id, which is separate from the generated primary key in id.
     */
    private int agilityInstanceId;

    public int getAgilityInstanceId() {
        return agilityInstanceId;
    }

    public void setAgilityInstanceId(int agilityInstanceId) {
        this.agilityInstanceId = agilityInstanceId;
    }

    /**
     * Hibernate needs a no-argument constructor to instantiate rows it loads.
     */
    public InstanceDao(){}

    /**
     * Copies only id, agilityInstanceId, hostName, both addresses, started and available. Name,
     * userName and the three foreign ids keep their defaults. If no row has this id, get() returns
     * null and the first getter call throws NullPointerException, though the session is still
     * closed. The built object is detached, so later setter calls are not persisted.
     */
    public InstanceDao(int id){
        Session hibernate = HibernateUtil.getSessionFactory().openSession();
        try {
            InstanceDao me = hibernate.get(InstanceDao.class, id);

            this.id = me.getId();
            this.agilityInstanceId = me.getAgilityInstanceId();
            this.hostName = me.getHostName();
            this.publicAddress = me.getPublicAddress();
            this.privateAddress = me.getPrivateAddress();
            this.started = me.getStarted();
            this.available = me.getAvailable();
        } finally {
            hibernate.close();
        }
    }

    /**
     * Leaves id at 0, and leaves started, userName and the three foreign ids unset.
     */
    public InstanceDao(InstanceD instance, boolean available){
        this.name = instance.getName();
        this.agilityInstanceId = instance.getId();
        this.hostName = instance.getHostName();
        this.publicAddress = instance.getPublicAddress();
        this.privateAddress = instance.getPrivateAddress();
        this.available = available;
    }

    /**
     * Inserts this object as a new row in its own session and transaction, and commits it
     * immediately. On failure the transaction is rolled back; the session is always closed.
     */
    public void save(){
        Session hibernate = HibernateUtil.getSessionFactory().openSession();
        try {
            hibernate.beginTransaction();
            hibernate.save(this);
            hibernate.getTransaction().commit();
        } catch (RuntimeException e) {
            hibernate.getTransaction().rollback();
            throw e;
        } finally {
            hibernate.close();
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getPublicAddress() {
        return publicAddress;
    }

    public void setPublicAddress(String publicAddress) {
        this.publicAddress = publicAddress;
    }

    public String getPrivateAddress() {
        return privateAddress;
    }

    public void setPrivateAddress(String privateAddress) {
        this.privateAddress = privateAddress;
    }

    public Date getStarted() {
        return started;
    }

    public void setStarted(Date started) {
        this.started = started;
    }

    public Boolean getAvailable() {
        return available;
    }

    public void setAvailable(Boolean available) {
        this.available = available;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public int getEnvironmentId() {
        return environmentId;
    }

    public void setEnvironmentId(int environmentId) {
        this.environmentId = environmentId;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString(){
        // Produces a multi-line, JSON-like listing. String fields are quoted, but the addresses
        // are not, and null fields print as null.
        return "InstanceDao {\n" +
                "\t id : " + this.id + ",\n" +
                "\t agilityInstanceId : " + this.agilityInstanceId + ",\n" +
                "\t templateId : " + this.templateId + ",\n" +
                "\t environmentId : " + this.environmentId + ",\n" +
                "\t projectId : " + this.projectId + ",\n" +
                "\t name : \"" + this.name + "\",\n" +
                "\t hostName : \"" + this.hostName + "\",\n" +
                "\t userName : \"" + this.userName + "\",\n" +
                "\t publicAddress : " + this.publicAddress + ",\n" +
                "\t privateAddress : " + this.privateAddress + ",\n" +
                "\t started : \"" + this.started + "\",\n" +
                "\t available : " + this.available +
                "\n}";
    }
}
