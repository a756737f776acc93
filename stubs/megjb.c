/* Stand-in for the billing SDK's native library libmegjb.so, which MyApplication loads: blank. */
