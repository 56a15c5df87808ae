/*
 * Seeds the Asset table with five rows at web application startup, using its own "initUnit"
 * persistence unit. One factory and one manager are opened, rows are inserted only if a query
 * finds no Asset, and both are closed before startup ends.
 */
package examples.javaee7.jpa.criteriaUpdateAndDelete.util;

import examples.javaee7.jpa.criteriaUpdateAndDelete.entity.Asset;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.EntityTransaction;
import javax.persistence.Persistence;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.annotation.WebListener;

@WebListener
public class DataInitializer implements ServletContextListener {
	
	EntityManagerFactory factory;
	
	@Override
	public void contextInitialized(ServletContextEvent servletContextEvent) {
		// The factory exists only during startup: the outer finally closes it, so the field holds
		// a closed factory afterward.
		factory = Persistence.createEntityManagerFactory("initUnit");
		try {
			EntityManager manager = factory.createEntityManager();
			try {
				ensureDatabaseInitialzed(manager);
			} finally {
				// If seeding throws between begin and commit, the open transaction is rolled back
				// before the manager closes, so no partial insert is kept.
				if (manager.getTransaction().isActive()) {
					manager.getTransaction().rollback();
				}
				manager.close();
			}
		} finally {
			factory.close();
		}
	}
	
	@Override
	public void contextDestroyed(ServletContextEvent servletContextEvent) {

	}

		public void ensureDatabaseInitialzed(EntityManager manager) {
			// Any existing row, even one, skips seeding, so restarting the application does not
			// duplicate the data.
			if(isEmpty(manager)) {
				initializeDatabase(manager);
			}
		}

		private void initializeDatabase(EntityManager manager) {
			Asset asset1 = new Asset("weblogic","printer",1000);
			Asset asset2 = new Asset("weblogic","server",6000);
			Asset asset3 = new Asset("weblogic","laptop",2000);
			Asset asset4 = new Asset("oracle","server",8000);
			Asset asset5 = new Asset("oracle","Large machines",6500);
		
	        EntityTransaction et = manager.getTransaction();
	        et.begin();
	        manager.persist(asset1);
	        manager.persist(asset2);
	        manager.persist(asset3);
	        manager.persist(asset4);
	        manager.persist(asset5);
	        // All five inserts commit together in one transaction.
	        et.commit();
		}

		private boolean isEmpty(EntityManager manager) {
			return manager.createQuery("SELECT i FROM Asset i").getResultList().isEmpty();
		}

}
