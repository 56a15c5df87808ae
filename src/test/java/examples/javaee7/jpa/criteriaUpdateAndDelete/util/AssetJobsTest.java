/*
 * These tests give each test a fresh in-memory H2 database and seed it. They wire an AssetService
 * and an AssetController by reflection, and both share one EntityManager. Each test drives the
 * controller inside a manually begun transaction, then reads the assets back and groups their
 * prices by team.
 */
package examples.javaee7.jpa.criteriaUpdateAndDelete.util;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import examples.javaee7.jpa.criteriaUpdateAndDelete.entity.Asset;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs the jobs on the initUnit of persistence.xml over an in-memory H2 database, with the fields
 * injected and the transactions begun and committed as the container does.
 */
public class AssetJobsTest {

	/**
	 * Static, so the counter survives JUnit making a new instance per test. It gives each test its
	 * own database name, assets0, assets1 and so on.
	 */
	private static int databases;

	private EntityManagerFactory factory;
	private EntityManager manager;
	private AssetController controller = new AssetController();

	@Before
	public void setUp() throws Exception {
		JdbcDataSource dataSource = new JdbcDataSource();
		// DB_CLOSE_DELAY=-1 keeps an in-memory database open until the JVM exits, so reusing a
		// name would carry over the last test's rows.
		dataSource.setURL("jdbc:h2:mem:assets" + databases++ + ";DB_CLOSE_DELAY=-1");
		Map<String, Object> properties = new HashMap<>();
		properties.put("javax.persistence.nonJtaDataSource", dataSource);
		factory = Persistence.createEntityManagerFactory("initUnit", properties);
		manager = factory.createEntityManager();
		new DataInitializer().ensureDatabaseInitialzed(manager);
		AssetService service = new AssetService();
		// Each name must match a field declared directly on the target's class, or
		// getDeclaredField throws NoSuchFieldException.
		inject(service, "manager", manager);
		inject(controller, "assetService", service);
	}

	@After
	public void tearDown() {
		manager.close();
		factory.close();
	}

	@Test
	public void seedStoresFiveAssetsOnlyIntoAnEmptyTable() {
		// setUp has already seeded, so this second call must add nothing.
		new DataInitializer().ensureDatabaseInitialzed(manager);
		// COUNT yields a Long, so 5L is needed for the equality to hold.
		assertEquals(5L, manager.createQuery("SELECT COUNT(a) FROM Asset a").getSingleResult());
	}

	@Test
	public void listReturnsEveryAsset() {
		// The seed holds weblogic 1000, 2000 and 6000, and oracle 6500 and 8000.
		assertEquals(asList(1000, 2000, 6000), prices("weblogic"));
		assertEquals(asList(6500, 8000), prices("oracle"));
	}

	@Test
	public void updateSetsThePriceOnEveryAssetOfTheTeamOnly() {
		controller.getAsset().setTeamname("weblogic");
		controller.getAsset().setPrice(3000);
		// The manager is resource-local here, so the transaction the bulk update runs in is begun
		// by hand.
		manager.getTransaction().begin();
		assertEquals("response?faces-redirect=true", controller.updateAssets());
		commit();
		assertEquals(asList(3000, 3000, 3000), prices("weblogic"));
		assertEquals(asList(6500, 8000), prices("oracle"));
	}

	@Test
	public void deleteRemovesTheTeamsAssetsPricedAtOrAbove() {
		controller.getAsset().setTeamname("weblogic");
		// With 2000, weblogic's 2000 and 6000 are removed, and only 1000 is left.
		controller.getAsset().setPrice(2000);
		manager.getTransaction().begin();
		controller.deleteAssets();
		commit();
		assertEquals(asList(1000), prices("weblogic"));
		assertEquals(asList(6500, 8000), prices("oracle"));
	}

	// A container transaction ends its persistence context too, so the next query reads the rows.
	private void commit() {
		manager.getTransaction().commit();
		manager.clear();
	}

	private List<Integer> prices(String teamname) {
		List<Integer> prices = new ArrayList<>();
		// The assets are read through the controller. Sorting afterwards makes the comparison
		// independent of query order.
		for (Asset asset : controller.getAssets()) {
			if (asset.getTeamname().equals(teamname)) {
				prices.add(asset.getPrice());
			}
		}
		Collections.sort(prices);
		return prices;
	}

	private static void inject(Object target, String name, Object value) throws Exception {
		Field field = target.getClass().getDeclaredField(name);
		field.setAccessible(true);
		field.set(target, value);
	}

}
