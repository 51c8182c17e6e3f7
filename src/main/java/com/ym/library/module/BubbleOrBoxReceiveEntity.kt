/*
 * Holds a single nullable balance that starts at 0.
 */
package com.ym.library.module

class BubbleOrBoxReceiveEntity {
  var balance: Int? = 0
}
