/* Stand-in for the native billing library libmegjb.so: an empty shared library. */
