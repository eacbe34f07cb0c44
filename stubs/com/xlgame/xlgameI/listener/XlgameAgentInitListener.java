package com.xlgame.xlgameI.listener;

/** Stand-in for the payment-tracking agent's init listener. */
public interface XlgameAgentInitListener {
	void locResult(String nettype, String result, String content);
}
