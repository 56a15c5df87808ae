/*
 * Builds JPA criteria statements over Asset through the metamodel and runs them on the injected
 * "serviceUnit" context: a bulk delete, a bulk price update, and a select of all rows. Each public
 * method of this stateless bean runs in a container transaction by default, which bulk statements
 * need.
 */
package examples.javaee7.jpa.criteriaUpdateAndDelete.util;

import examples.javaee7.jpa.criteriaUpdateAndDelete.entity.Asset;
import examples.javaee7.jpa.criteriaUpdateAndDelete.entity.Asset_;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaDelete;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.CriteriaUpdate;
import javax.persistence.criteria.Root;

@Stateless
public class AssetService {
	@PersistenceContext( unitName = "serviceUnit")
	private EntityManager manager;

	public void doDelete(String teamname, int price) {
		CriteriaBuilder builder = manager.getCriteriaBuilder();
		CriteriaDelete<Asset> delete = builder.createCriteriaDelete(Asset.class);
		Root<Asset> asset = delete.from(Asset.class);
		// Both predicates passed to where are joined with AND. For example, team "oracle" with
		// price 7000 deletes the 8000 server but keeps the 6500 machine.
		delete.where(builder.equal(asset.get(Asset_.teamname), teamname), builder.ge(asset.get(Asset_.price), price));
		Query criteriaUpd = manager.createQuery(delete);
		// Bulk statements go straight to the database, so Asset instances already loaded in the
		// persistence context are not refreshed.
		criteriaUpd.executeUpdate();
	}

	public void doUpdate(String teamname, int price) {
		CriteriaBuilder builder = manager.getCriteriaBuilder();
		CriteriaUpdate<Asset> query = builder.createCriteriaUpdate(Asset.class);
		Root<Asset> asset = query.from(Asset.class);
		// Every matching row gets the same price. For example, team "weblogic" with 500 sets all
		// three weblogic assets to 500.
		query.set(asset.get(Asset_.price), price).where(builder.equal(asset.get(Asset_.teamname), teamname));
		Query criteriaUpd = manager.createQuery(query);
		criteriaUpd.executeUpdate();
	}

	public List<Asset> doQuery() {
		CriteriaBuilder builder = manager.getCriteriaBuilder();
		CriteriaQuery<Asset> query = builder.createQuery(Asset.class);
		query.from(Asset.class);
		TypedQuery<Asset> typedQuery = manager.createQuery(query);
		List<Asset> results = typedQuery.getResultList();
		return results;
	}

}
