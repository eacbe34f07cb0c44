package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Unity's player: prints each message to the game and keeps it. */
public class UnityPlayer {

	public static final List<String> messages = new ArrayList<String>();

	public static synchronized void UnitySendMessage(String object, String method, String text) {
		String message = object + "." + method + "(" + text + ")";
		messages.add(message);
		System.out.println("Unity " + message);
	}
}
