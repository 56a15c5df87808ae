/*
 * Static JPA metamodel for Asset: the persistence provider fills these attribute handles so
 * criteria queries can refer to Asset's fields with checked types.
 */
package examples.javaee7.jpa.criteriaUpdateAndDelete.entity;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Asset.class)
public class Asset_ {
	
	public static volatile SingularAttribute<Asset,Integer> id;
	public static volatile SingularAttribute<Asset,String> teamname;
	public static volatile SingularAttribute<Asset,String> assetname;
	public static volatile SingularAttribute<Asset,Integer> price;

}
