// Stand-in for Mintegral SDK (native frame, type only): never delivered by this stand-in.
package com.mintegral.msdk.out;

public class Frame {
}
