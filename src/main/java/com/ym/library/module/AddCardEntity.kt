/*
 * Two plain non-null counters, a card index and a card total, both starting at 0.
 */
package com.ym.library.module

class AddCardEntity {
  var cardIndex = 0
  var totalCards = 0
}
