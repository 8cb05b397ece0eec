package com.elbetix.app;

import com.getcapacitor.BridgeActivity;

// FinanceDesk Pro — minimal Capacitor shell.
public class MainActivity extends BridgeActivity {}
