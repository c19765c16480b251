/*
 * Robolectric tests that start BejeweledActivity and check its view tree, its reported version and
 * API level, and the .nomedia file. They also start each store variant's Main activity under a
 * refused licence. A variant that refuses exits through System.exit, so a security manager turns
 * the exit into an ExitException, which the test digs out of any wrapping exceptions to check for
 * status 0.
 */
package gametest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ea.game.bejeweled2.BejeweledActivity;
import com.renmelor.licensing.LicenseServerActivity;

import java.io.File;
import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the game and each store variant as Android would. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void gameStartsWithItsViewAndTheManifestVersion() {
		BejeweledActivity activity = Robolectric.buildActivity(BejeweledActivity.class).setup().get();

		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof FrameLayout);
		assertTrue(((FrameLayout) content.getChildAt(0)).getChildAt(0) instanceof GLSurfaceView);
		assertEquals("1.0.1", BejeweledActivity.getGameVersion());
		assertEquals("35", BejeweledActivity.getAndroidAPILevel());
		assertTrue(new File(Environment.getExternalStorageDirectory(),
				"Android/data/com.ea.game.bejeweled2/files/.nomedia").isFile());
	}

	@Test
	public void everyStoreVariantEndsWhenTheLicenceIsRefused() {
		assertExitsUnlicensed(com.renmelor.bejeweled2_row_wf.Main.class);
		assertExitsUnlicensed(com.renmelor.bejeweled2_na_wf_vzw.Main.class);
		assertExitsUnlicensed(com.renmelor.bejeweled2_vzw.Main.class);
	}

	private static void assertExitsUnlicensed(Class<? extends Activity> variant) {
		// Installed for each variant and removed in finally, so that a failing launch cannot leave
		// exits trapped for later tests.
		System.setSecurityManager(new ExitTrap());
		try {
			Robolectric.buildActivity(variant).setup();
			fail(variant.getName() + " ran without a licence");
		} catch (RuntimeException e) {
			Throwable cause = e;
			// Robolectric may wrap an exception thrown inside a lifecycle callback, so the loop
			// walks the causes until it finds ExitException and rethrows the original if there is
			// none.
			while (!(cause instanceof ExitException)) {
				if (cause.getCause() == null) {
					throw e;
				}
				cause = cause.getCause();
			}
			assertEquals(0, ((ExitException) cause).status);
		} finally {
			System.setSecurityManager(null);
		}
		// Reads the singleton's state from the variant just checked; a refusal leaves it false.
		assertFalse(LicenseServerActivity.getInstance().LastCheckPointCheck());
	}

	private static class ExitException extends SecurityException {
		final int status;

		ExitException(int status) {
			this.status = status;
		}
	}

	private static class ExitTrap extends SecurityManager {
		/**
		 * Left empty so that every other permission passes, including the setSecurityManager(null)
		 * call in finally.
		 */
		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkExit(int status) {
			throw new ExitException(status);
		}
	}
}
