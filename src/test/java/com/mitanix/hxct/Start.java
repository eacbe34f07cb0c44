/*
 * Also the helper the tests share, through launch, step, settle and last. State across steps lives
 * in static fields: the controller, counts of toasts, notifications and log lines already printed,
 * and the dialogs open. Because of these, each settle prints only what is new. tap, sim, pause and
 * resume act on the phone; any other first word calls the public MainActivity method with that
 * name and argument count.
 */
package com.mitanix.hxct;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: launches the app under Robolectric with the stand-in game server, then plays the
 * Unity game's, the player's and the phone's part from standard input, one call a line, and prints
 * what the app showed. Not a test: surefire does not pick it up.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	/**
	 * Files here are copied into the app at launch and back after each line, so the next run
	 * starts with what this one saved.
	 */
	static final File PHONE = new File("target/phone");
	static ActivityController<MainActivity> controller;
	/**
	 * Positions in the toast, notification and log lists that have already been printed.
	 */
	static int toasts, notes, logs;
	static boolean finished;
	static List<Dialog> dialogs = new ArrayList<Dialog>();

	public static void main(String[] args) {
		// Running through JUnitCore gives play the Robolectric runner and its Android. System.exit
		// then ends the JVM even if threads the app started are still alive.
		for (Failure failure : JUnitCore.runClasses(Start.class).getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(0);
	}

	@Test
	public void play() throws Exception {
		PHONE.mkdirs();
		MainActivity activity = launch(PHONE);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null;) {
			step(activity, line);
			// Copied after every line so saved state survives a run that is stopped midway.
			for (File file : activity.getFilesDir().listFiles()) {
				Files.copy(file.toPath(), new File(PHONE, file.getName()).toPath(),
						StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	static String last() {
		return UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
	}

	/** Plays one line, then lets the app finish and prints what it showed. */
	static void step(MainActivity activity, String line) throws Exception {
		String[] words = line.trim().split("\\s+");
		// A blank line trims to "", which splits to a single empty word.
		if (words[0].isEmpty()) {
			return;
		}
		System.out.println("> " + line.trim());
		try {
			play(activity, words);
		} catch (Exception e) {
			// Reflective invoke wraps the app's exception, so its cause is printed when there is
			// one.
			System.out.println("error: " + (e.getCause() == null ? e : e.getCause()));
		}
		settle();
	}

	/** Starts the server and the app as Android would, with the phone's saved files. */
	static MainActivity launch(File phone) throws Exception {
		// Only the Unity messages are cleared; GameServer.requests keeps earlier launches'
		// requests.
		GameServer.start();
		UnityPlayer.messages.clear();
		File files = org.robolectric.RuntimeEnvironment.getApplication().getFilesDir();
		// A null phone copies nothing, and files already in the app's directory stay, as the uid
		// test relies on.
		for (File file : phone == null ? new File[0] : phone.listFiles()) {
			Files.copy(file.toPath(), new File(files, file.getName()).toPath(),
					StandardCopyOption.REPLACE_EXISTING);
		}
		toasts = notes = logs = 0;
		finished = false;
		dialogs.clear();
		// setup runs create, start, postCreate, resume and visible.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		settle();
		return controller.get();
	}

	static void play(MainActivity activity, String[] words) throws Exception {
		switch (words[0]) {
		case "tap":
			if (dialogs.isEmpty()
					|| !tap(dialogs.get(dialogs.size() - 1).getWindow().getDecorView(), words[1])) {
				System.out.println("no button " + words[1]);
			}
			return;
		case "sim":
			shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE))
					.setSimOperator(words.length > 1 ? words[1] : "");
			return;
		case "pause":
			controller.pause();
			return;
		case "resume":
			controller.resume();
			return;
		default:
			// The first public method with the right name and count wins. An int parameter gets
			// Integer.valueOf of its word; every other parameter gets the word as a String. A word
			// that is not a number throws, and step prints that.
			for (Method method : MainActivity.class.getMethods()) {
				if (method.getName().equals(words[0])
						&& method.getParameterCount() == words.length - 1) {
					Object[] args = new Object[words.length - 1];
					for (int i = 0; i < args.length; i++) {
						args[i] = method.getParameterTypes()[i] == int.class
								? Integer.valueOf(words[i + 1]) : words[i + 1];
					}
					Object result = method.invoke(activity, args);
					if (method.getReturnType() != void.class) {
						System.out.println("=> " + result);
					}
					return;
				}
			}
			System.out.println("unknown line: " + String.join(" ", words));
		}
	}

	/**
	 * Lets the app's threads and the main looper finish, the clock moving on as between a
	 * player's taps, then prints what the app showed.
	 */
	static void settle() throws InterruptedException {
		// Rounds go on until three in a row see no busy app thread, capped at 200. Each round
		// moves the looper clock 500 ms and sleeps 50 ms of real time, so a quiet app takes 1.5 s
		// of app time and a busy one at most 100 s. Threads named "Thread-" are those started
		// without a name, as the app's workers are.
		for (int quiet = 0, i = 0; quiet < 3 && i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			Thread.sleep(50);
			quiet++;
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				if (thread.getName().startsWith("Thread-")
						&& (thread.getState() == Thread.State.RUNNABLE
								|| thread.getState() == Thread.State.BLOCKED)) {
					quiet = 0;
				}
			}
		}
		for (; logs < ShadowLog.getLogs().size(); logs++) {
			ShadowLog.LogItem log = ShadowLog.getLogs().get(logs);
			// Every log line is counted, but only xlcw errors are printed.
			if (log.type == Log.ERROR && "xlcw".equals(log.tag)) {
				System.out.println("Log: " + log.msg);
			}
		}
		// Only the latest toast is printed, even if several were shown since the last settle.
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		}
		// Newly showing dialogs join the list; those no longer showing leave it and are reported
		// as closed.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && !dialogs.contains(dialog)) {
				dialogs.add(dialog);
				System.out.println("Dialog: " + texts(dialog.getWindow().getDecorView()));
			}
		}
		for (Dialog dialog : new ArrayList<Dialog>(dialogs)) {
			if (!dialog.isShowing()) {
				dialogs.remove(dialog);
				System.out.println("Dialog closed: " + texts(dialog.getWindow().getDecorView()));
			}
		}
		List<Notification> all = shadowOf((NotificationManager) controller.get()
				.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		for (; notes < all.size(); notes++) {
			System.out.println("Notification: " + all.get(notes).extras.get(Notification.EXTRA_TITLE)
					+ " - " + all.get(notes).extras.get(Notification.EXTRA_TEXT));
		}
		// finished makes the finish be printed once.
		if (controller.get().isFinishing() && !finished) {
			finished = true;
			System.out.println("Activity finished");
		}
	}

	/**
	 * Searches depth-first for the first TextView whose whole text equals the word, which covers
	 * Buttons. It returns performClick's answer.
	 */
	static boolean tap(View view, String word) {
		if (view instanceof TextView && word.equals(((TextView) view).getText().toString())) {
			return view.performClick();
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (tap(((ViewGroup) view).getChildAt(i), word)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Joins every non-empty text in the tree, each in brackets, in child order.
	 */
	static String texts(View view) {
		if (view instanceof TextView) {
			String text = ((TextView) view).getText().toString();
			return text.isEmpty() ? "" : "[" + text + "]";
		}
		String texts = "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts += texts(((ViewGroup) view).getChildAt(i));
		}
		return texts;
	}
}
