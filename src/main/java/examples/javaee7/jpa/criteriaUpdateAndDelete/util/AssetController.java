/*
 * JSF bean backing a form with one Asset, whose team name and price drive AssetService's bulk
 * update and delete.
 */
package examples.javaee7.jpa.criteriaUpdateAndDelete.util;

import examples.javaee7.jpa.criteriaUpdateAndDelete.entity.Asset;

import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;

@ManagedBean
public class AssetController {

	@EJB
	private AssetService assetService;

	private Asset asset = new Asset();

	public List<Asset> getAssets() {
		return assetService.doQuery();
	}

	public String updateAssets() {
		assetService.doUpdate(asset.getTeamname(), asset.getPrice());
		// The redirect makes the browser fetch the response page afresh, so reloading it does not
		// resubmit the form.
		return "response?faces-redirect=true";
	}

	public String deleteAssets() {
		assetService.doDelete(asset.getTeamname(), asset.getPrice());
		return "response?faces-redirect=true";
	}

	public Asset getAsset() {
		return asset;
	}

}
