/*
 * A JPA entity for one asset: a generated id plus team name, asset name and price, with setters
 * only for team name and price.
 */
package examples.javaee7.jpa.criteriaUpdateAndDelete.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

@Entity
public class Asset {

	@Id
	@GeneratedValue
	private Integer id;
	private String teamname;
	private String assetname;
	private Integer price;

	/**
	 * JPA needs a no-argument constructor to build entities from rows.
	 */
	public Asset() {
	}

	/**
	 * The id stays null until the entity is persisted and the id is generated.
	 */
	public Asset(String teamname, String assetname, Integer price) {
		this.teamname = teamname;
		this.assetname = assetname;
		this.price = price;
	}

	public Integer getId() {
		return id;
	}

	public String getTeamname() {
		return teamname;
	}

	public void setTeamname(String teamname) {
		this.teamname = teamname;
	}

	public String getAssetname() {
		return assetname;
	}

	public Integer getPrice() {
		return price;
	}

	public void setPrice(Integer price) {
		this.price = price;
	}

}
