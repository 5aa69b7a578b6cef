package unnamed;

import br.com.bellalio.recarga.multi.R;

/**
 * Configuration string ids.
 */
public final class StringResources {
	public static final int recargaMulti_conf_BUGSENSE_APIKEY = R.string.recargaMulti_conf_BUGSENSE_APIKEY;
}
