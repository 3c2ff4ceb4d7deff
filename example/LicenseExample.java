import com.prinevel.quiqpro.helpers.v3.licenses.LicenseException;
import com.prinevel.quiqpro.helpers.v3.licenses.LicenseInfo;
import com.prinevel.quiqpro.helpers.v3.licenses.LicenseInvalidException;
import com.prinevel.quiqpro.helpers.v3.licenses.ProductEditionType;
import com.prinevel.quiqpro.helpers.v3.licenses.QuiQLicenseManager;

/**
 * Plays the product's runtime: checks the WEBJAVA license file (or the trial when there is none)
 * and whether a request URI may be served.
 * <p>
 * Usage: java -cp target/classes example/LicenseExample.java &lt;license file&gt; &lt;request URI&gt;
 */
public class LicenseExample {
	public static void main(String[] args) {
		// The pass token that the product's runtime hands to every call.
		String[] lipass = {"a:pfokAS9#09ugawr", "q2049CIasfdg'&$lk", "odijfa76$Erjqe$('r785P("};
		QuiQLicenseManager manager = new QuiQLicenseManager();
		try {
			// Both arguments are read without a length check, so a missing one throws
			// ArrayIndexOutOfBoundsException, which neither catch handles.
			LicenseInfo info = manager.checkRuntimeLicense(args[0], ProductEditionType.WEBJAVA, lipass);
			System.out.println(info);
			if (info.hasExpirationDate()) {
				System.out.println(info.getExpireAlertMessage());
			}
			System.out.println(manager.checkDevRestrict(info, args[1], lipass));
		} catch (LicenseException ex) {
			System.out.println(ex.getMessage() + " " + ex.getInternalMessage());
		} catch (LicenseInvalidException ex) {
			System.out.println(ex.getMessage() + " " + ex.getInternalMessage());
		}
	}
}
