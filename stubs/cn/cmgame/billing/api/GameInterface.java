package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for China Mobile's game billing SDK: every billing fails (2) unless paid is set; a
 * non-repeat pay code counts as bought only after a paid billing. Its exit dialog answers as the
 * player leaving.
 */
public class GameInterface {

	public static boolean paid = false;
	private static final Set<String> bought = new HashSet<String>();

	public interface IPayCallback {
		/** resultCode: 1 paid, 2 failed, 3 cancelled. */
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public static void initializeApp(Activity activity) {
	}

	public static void doBilling(Context context, boolean isRepeated, String billingIndex,
			IPayCallback callback) {
		if (paid && !isRepeated) {
			bought.add(billingIndex);
		}
		callback.onResult(paid ? 1 : 2, billingIndex, null);
	}

	public static boolean getActivateFlag(String billingIndex) {
		return bought.contains(billingIndex);
	}

	public static void exit(Context context, GameExitCallback callback) {
		callback.onConfirmExit();
	}
}
