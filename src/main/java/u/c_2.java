/*
 * Reads the AD_ID meta-data of a package through DuoVideoLib's context, so parse needs
 * DuoVideoLib.init to have run.
 */
package u;

import android.content.pm.PackageManager;

import com.melnodex.video.DuoVideoLib;

/** A package's ad settings, from its manifest meta-data. */
public class c_2 {
	private final String adId;

	private c_2(String adId) {
		this.adId = adId;
	}

	public static c_2 parse(String packageName) {
		try {
			return new c_2(DuoVideoLib.CONTEXT.getPackageManager()
					.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData.getString("AD_ID"));
		} catch (PackageManager.NameNotFoundException e) {
			// An unknown package becomes an IllegalArgumentException.
			throw new IllegalArgumentException(e);
		}
	}

	public String getAdId() {
		return adId;
	}
}
