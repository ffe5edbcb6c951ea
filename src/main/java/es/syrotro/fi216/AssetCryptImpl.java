/*
 * Serves app scripts and config out of one in-memory byte block. A fixed table maps each asset
 * path to an offset and length inside that block. readAsset looks the path up, passes that slice
 * to a filterDataInRange method found by reflection on a Titanium class, and turns the returned
 * bytes into a String. The block and the table are built once in static initializers and shared
 * read-only by every call. Each read first checks the deploy type and debugger state, and ends the
 * process when a debugger is attached to a production build.
 */
package es.syrotro.fi216;

import android.os.Debug;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.util.KrollAssetHelper;
import org.appcelerator.titanium.TiApplication;

/**
 * The class has no instance state, only static fields, so every instance reads the same block and
 * table.
 */
public class AssetCryptImpl implements KrollAssetHelper.AssetCrypt
{
	/**
	 * ISO-8859-1 maps each char from 0 to 255 to exactly one byte, so byte positions match the
	 * string's char positions and the table's offsets hold for either. array() returns the
	 * ByteBuffer's backing array, which readAsset indexes from its start.
	 */
	private static final byte[] assetsBytes = Charset.forName("ISO-8859-1").encode(initAssetsBytes()).array();
	/**
	 * Static fields initialize in textual order, so assetsBytes is built before this table;
	 * initAssets does not read assetsBytes, so the order does not affect its contents.
	 */
	private static final Map<String,Range> assets = initAssets();

	/**
	 * The encrypted asset data is not part of this source: a blank placeholder of the size that
	 * the table below ends at stands in its place.
	 */
	private static String initAssetsBytes()
	{
		// The length is where the last table entry ends: _app_props_.json starts at 484176 and
		// runs 1040, so the block must hold 485216 chars for that slice to fit.
		return new String(new char[484176 + 1040]);
	}

	/**
	 * Entries are laid out back to back, and each offset equals the previous offset plus its
	 * length: alloy/CFG.js covers 0 to 48, and app.js starts at 48 and ends at 4432. Every length
	 * shown is a multiple of 16. Adding or resizing an asset means shifting every later offset and
	 * growing the block size in initAssetsBytes to match.
	 */
	private static Map<String,Range> initAssets()
	{
		// Keys are exact relative paths. readAsset does no normalization, so callers must pass
		// these strings exactly, with the same case and no leading slash.
		Map<String,Range> assets = new HashMap<String,Range>();
		assets.put("alloy/CFG.js", new Range(0, 48));
		assets.put("app.js", new Range(48, 4384));
		assets.put("alloy/backbone.js", new Range(4432, 16416));
		assets.put("alloy/constants.js", new Range(20848, 6048));
		assets.put("alloy/controllers/BaseController.js", new Range(26896, 2400));
		assets.put("alloy/controllers/entradas.js", new Range(29296, 1968));
		assets.put("alloy/controllers/index.js", new Range(31264, 1952));
		assets.put("alloy/controllers/juego.js", new Range(33216, 4544));
		assets.put("alloy/controllers/juegoPre.js", new Range(37760, 4016));
		assets.put("alloy/controllers/login.js", new Range(41776, 4960));
		assets.put("alloy/controllers/logros.js", new Range(46736, 4016));
		assets.put("alloy/controllers/mapa.js", new Range(50752, 3088));
		assets.put("alloy/controllers/marcianoEncontrado.js", new Range(53840, 2928));
		assets.put("alloy/controllers/noticias.js", new Range(56768, 2704));
		assets.put("alloy/controllers/noticiasFila.js", new Range(59472, 3120));
		assets.put("alloy/controllers/ponentes.js", new Range(62592, 2336));
		assets.put("alloy/controllers/ponentesDetalle.js", new Range(64928, 3040));
		assets.put("alloy/controllers/ponentesFila.js", new Range(67968, 3344));
		assets.put("alloy/controllers/portada.js", new Range(71312, 8688));
		assets.put("alloy/controllers/programa.js", new Range(80000, 3120));
		assets.put("alloy/controllers/programaDetalle.js", new Range(83120, 5616));
		assets.put("alloy/controllers/programaFila.js", new Range(88736, 3296));
		assets.put("alloy/controllers/qr.js", new Range(92032, 1968));
		assets.put("alloy/controllers/registro.js", new Range(94000, 4224));
		assets.put("alloy/controllers/twitter.js", new Range(98224, 2400));
		assets.put("alloy/controllers/twitterFila.js", new Range(100624, 2416));
		assets.put("alloy/controllers/ubicacion.js", new Range(103040, 1952));
		assets.put("alloy/controllers/votoPre.js", new Range(104992, 3376));
		assets.put("alloy/styles/entradas.js", new Range(108368, 624));
		assets.put("alloy/styles/index.js", new Range(108992, 272));
		assets.put("alloy/styles/juego.js", new Range(109264, 544));
		assets.put("alloy/styles/juegoPre.js", new Range(109808, 1072));
		assets.put("alloy/styles/login.js", new Range(110880, 1008));
		assets.put("alloy/styles/logros.js", new Range(111888, 1536));
		assets.put("alloy/styles/mapa.js", new Range(113424, 912));
		assets.put("alloy/styles/marcianoEncontrado.js", new Range(114336, 832));
		assets.put("alloy/styles/noticias.js", new Range(115168, 720));
		assets.put("alloy/styles/noticiasFila.js", new Range(115888, 1056));
		assets.put("alloy/styles/ponentes.js", new Range(116944, 720));
		assets.put("alloy/styles/ponentesDetalle.js", new Range(117664, 1184));
		assets.put("alloy/styles/ponentesFila.js", new Range(118848, 1088));
		assets.put("alloy/styles/portada.js", new Range(119936, 2496));
		assets.put("alloy/styles/programa.js", new Range(122432, 720));
		assets.put("alloy/styles/programaDetalle.js", new Range(123152, 1616));
		assets.put("alloy/styles/programaFila.js", new Range(124768, 1088));
		assets.put("alloy/styles/qr.js", new Range(125856, 80));
		assets.put("alloy/styles/registro.js", new Range(125936, 1152));
		assets.put("alloy/styles/twitter.js", new Range(127088, 720));
		assets.put("alloy/styles/twitterFila.js", new Range(127808, 944));
		assets.put("alloy/styles/ubicacion.js", new Range(128752, 496));
		assets.put("alloy/styles/votoPre.js", new Range(129248, 960));
		assets.put("alloy/sync/localStorage.js", new Range(130208, 1104));
		assets.put("alloy/sync/properties.js", new Range(131312, 1136));
		assets.put("alloy/sync/sql.js", new Range(132448, 7312));
		assets.put("alloy/underscore.js", new Range(139760, 14432));
		assets.put("alloy/widget.js", new Range(154192, 800));
		assets.put("alloy.js", new Range(154992, 6752));
		assets.put("bd.js", new Range(161744, 1712));
		assets.put("crypto/components/aes-min.js", new Range(163456, 1984));
		assets.put("crypto/components/aes.js", new Range(165440, 2048));
		assets.put("crypto/components/cipher-core-min.js", new Range(167488, 3872));
		assets.put("crypto/components/cipher-core.js", new Range(171360, 4048));
		assets.put("crypto/components/core-min.js", new Range(175408, 3152));
		assets.put("crypto/components/core.js", new Range(178560, 3200));
		assets.put("crypto/components/enc-base64-min.js", new Range(181760, 736));
		assets.put("crypto/components/enc-base64.js", new Range(182496, 752));
		assets.put("crypto/components/enc-utf16-min.js", new Range(183248, 752));
		assets.put("crypto/components/enc-utf16.js", new Range(184000, 704));
		assets.put("crypto/components/evpkdf-min.js", new Range(184704, 512));
		assets.put("crypto/components/evpkdf.js", new Range(185216, 528));
		assets.put("crypto/components/format-hex-min.js", new Range(185744, 208));
		assets.put("crypto/components/format-hex.js", new Range(185952, 224));
		assets.put("crypto/components/hmac-min.js", new Range(186176, 624));
		assets.put("crypto/components/hmac.js", new Range(186800, 656));
		assets.put("crypto/components/lib-typedarrays-min.js", new Range(187456, 592));
		assets.put("crypto/components/lib-typedarrays.js", new Range(188048, 592));
		assets.put("crypto/components/md5-min.js", new Range(188640, 2976));
		assets.put("crypto/components/md5.js", new Range(191616, 3024));
		assets.put("crypto/components/mode-cfb-min.js", new Range(194640, 512));
		assets.put("crypto/components/mode-cfb.js", new Range(195152, 528));
		assets.put("crypto/components/mode-ctr-gladman-min.js", new Range(195680, 544));
		assets.put("crypto/components/mode-ctr-gladman.js", new Range(196224, 576));
		assets.put("crypto/components/mode-ctr-min.js", new Range(196800, 352));
		assets.put("crypto/components/mode-ctr.js", new Range(197152, 352));
		assets.put("crypto/components/mode-ecb-min.js", new Range(197504, 256));
		assets.put("crypto/components/mode-ecb.js", new Range(197760, 256));
		assets.put("crypto/components/mode-ofb-min.js", new Range(198016, 320));
		assets.put("crypto/components/mode-ofb.js", new Range(198336, 320));
		assets.put("crypto/components/pad-ansix923-min.js", new Range(198656, 208));
		assets.put("crypto/components/pad-ansix923.js", new Range(198864, 208));
		assets.put("crypto/components/pad-iso10126-min.js", new Range(199072, 240));
		assets.put("crypto/components/pad-iso10126.js", new Range(199312, 240));
		assets.put("crypto/components/pad-iso97971-min.js", new Range(199552, 208));
		assets.put("crypto/components/pad-iso97971.js", new Range(199760, 208));
		assets.put("crypto/components/pad-nopadding-min.js", new Range(199968, 64));
		assets.put("crypto/components/pad-nopadding.js", new Range(200032, 64));
		assets.put("crypto/components/pad-zeropadding-min.js", new Range(200096, 208));
		assets.put("crypto/components/pad-zeropadding.js", new Range(200304, 208));
		assets.put("crypto/components/pbkdf2-min.js", new Range(200512, 624));
		assets.put("crypto/components/pbkdf2.js", new Range(201136, 624));
		assets.put("crypto/components/rabbit-legacy-min.js", new Range(201760, 2064));
		assets.put("crypto/components/rabbit-legacy.js", new Range(203824, 2096));
		assets.put("crypto/components/rabbit-min.js", new Range(205920, 2128));
		assets.put("crypto/components/rabbit.js", new Range(208048, 2176));
		assets.put("crypto/components/rc4-min.js", new Range(210224, 752));
		assets.put("crypto/components/rc4.js", new Range(210976, 768));
		assets.put("crypto/components/ripemd160-min.js", new Range(211744, 2416));
		assets.put("crypto/components/ripemd160.js", new Range(214160, 2560));
		assets.put("crypto/components/sha1-min.js", new Range(216720, 1008));
		assets.put("crypto/components/sha1.js", new Range(217728, 992));
		assets.put("crypto/components/sha224-min.js", new Range(218720, 368));
		assets.put("crypto/components/sha224.js", new Range(219088, 384));
		assets.put("crypto/components/sha256-min.js", new Range(219472, 1312));
		assets.put("crypto/components/sha256.js", new Range(220784, 1344));
		assets.put("crypto/components/sha3-min.js", new Range(222128, 2096));
		assets.put("crypto/components/sha3.js", new Range(224224, 2272));
		assets.put("crypto/components/sha384-min.js", new Range(226496, 576));
		assets.put("crypto/components/sha384.js", new Range(227072, 576));
		assets.put("crypto/components/sha512-min.js", new Range(227648, 4512));
		assets.put("crypto/components/sha512.js", new Range(232160, 4624));
		assets.put("crypto/components/tripledes-min.js", new Range(236784, 9984));
		assets.put("crypto/components/tripledes.js", new Range(246768, 10016));
		assets.put("crypto/components/x64-core-min.js", new Range(256784, 512));
		assets.put("crypto/components/x64-core.js", new Range(257296, 512));
		assets.put("crypto/rollups/aes.js", new Range(257808, 13216));
		assets.put("crypto/rollups/hmac-md5.js", new Range(271024, 6736));
		assets.put("crypto/rollups/hmac-ripemd160.js", new Range(277760, 6192));
		assets.put("crypto/rollups/hmac-sha1.js", new Range(283952, 4768));
		assets.put("crypto/rollups/hmac-sha224.js", new Range(288720, 5440));
		assets.put("crypto/rollups/hmac-sha256.js", new Range(294160, 5072));
		assets.put("crypto/rollups/hmac-sha3.js", new Range(299232, 6352));
		assets.put("crypto/rollups/hmac-sha384.js", new Range(305584, 9328));
		assets.put("crypto/rollups/hmac-sha512.js", new Range(314912, 8768));
		assets.put("crypto/rollups/md5.js", new Range(323680, 6128));
		assets.put("crypto/rollups/pbkdf2.js", new Range(329808, 5408));
		assets.put("crypto/rollups/rabbit-legacy.js", new Range(335216, 13280));
		assets.put("crypto/rollups/rabbit.js", new Range(348496, 13344));
		assets.put("crypto/rollups/rc4.js", new Range(361840, 11968));
		assets.put("crypto/rollups/ripemd160.js", new Range(373808, 5568));
		assets.put("crypto/rollups/sha1.js", new Range(379376, 4144));
		assets.put("crypto/rollups/sha224.js", new Range(383520, 4832));
		assets.put("crypto/rollups/sha256.js", new Range(388352, 4464));
		assets.put("crypto/rollups/sha3.js", new Range(392816, 5744));
		assets.put("crypto/rollups/sha384.js", new Range(398560, 8720));
		assets.put("crypto/rollups/sha512.js", new Range(407280, 8144));
		assets.put("crypto/rollups/tripledes.js", new Range(415424, 21200));
		assets.put("email.js", new Range(436624, 464));
		assets.put("encrypt.js", new Range(437088, 720));
		assets.put("estadisticas.js", new Range(437808, 1424));
		assets.put("exws.js", new Range(439232, 1072));
		assets.put("general.js", new Range(440304, 9120));
		assets.put("loading.js", new Range(449424, 912));
		assets.put("map.js", new Range(450336, 1680));
		assets.put("post-get.js", new Range(452016, 1664));
		assets.put("push.js", new Range(453680, 1616));
		assets.put("string.js", new Range(455296, 448));
		assets.put("ti.cloud.js", new Range(455744, 28432));
		assets.put("_app_props_.json", new Range(484176, 1040));
		// Wrapping makes the shared table read-only; any put after this throws
		// UnsupportedOperationException.
		return Collections.unmodifiableMap(assets);
	}

	@Override
	public String readAsset(String path)
	{
		// Refuse to serve assets while a debugger is attached to a production build.
		TiApplication app = TiApplication.getInstance();
		// The check runs on every read, before the lookup. It is skipped while no TiApplication
		// instance exists, and any deploy type other than production never exits here.
		if (app != null && "production".equals(app.getAppInfo().getDeployType()) && Debug.isDebuggerConnected()) {
			Log.e("AssetCryptImpl", "Illegal State. Exit.");
			// System.exit ends the whole process with status 1, so the method never returns in
			// this case.
			System.exit(1);
		}
		Range r = assets.get(path);
		// A path missing from the table returns null. This differs from the empty string readAsset
		// returns when the slice cannot be processed.
		if (r == null) {
			return null;
		}
		// The String(byte[]) constructor decodes with the platform default charset, which on
		// Android is UTF-8, not the ISO-8859-1 used to build the block.
		return new String(filterDataInRange(assetsBytes, r.offset, r.length));
	}

	/**
	 * Receives the whole shared block plus a position instead of a copied slice; for app.js the
	 * call passes offset 48 and length 4384.
	 */
	private static byte[] filterDataInRange(byte[] cipherText, int offset, int length)
	{
		try {
			// The class is resolved by name at run time, so a missing class or method shows up
			// only here, as an exception caught below.
			Class<?> decryptor = Class.forName("org.appcelerator.titanium.TiVerify");
			// cipherText.getClass() is byte[].class, so the looked-up method must take exactly
			// (byte[], int, int).
			Method method = decryptor.getMethod("filterDataInRange", cipherText.getClass(), int.class, int.class);
			// The Class object is passed as the receiver, which Method.invoke ignores for a static
			// method. The ints are autoboxed. If the result is not a byte[], the cast throws
			// ClassCastException, which is also caught below.
			return (byte[]) method.invoke(decryptor, cipherText, offset, length);
		} catch (Exception e) {
			// Any failure is logged and becomes an empty array, so readAsset returns an empty
			// string instead of throwing. This covers the lookup, access, an exception inside the
			// target (wrapped in InvocationTargetException) and the cast.
			Log.e("AssetCryptImpl", "Unable to load asset data.", e);
			return new byte[0];
		}
	}

	/**
	 * An offset and length into assetsBytes. The fields are set only by the constructor and are
	 * read directly by readAsset.
	 */
	private static class Range
	{
		int offset;
		int length;

		public Range(int offset, int length)
		{
			this.offset = offset;
			this.length = length;
		}
	}
}
