/*
 * Stores a coroutine context of several elements as a left-leaning chain, where each node holds
 * one element plus a left part that is another CombinedContext or a lone element. Lookup, removal
 * and folding recurse into left, while equality compares chain sizes and then finds each element
 * in the other.
 */
package app.coroutines

import i5.a0_2
import java.io.Serializable

public class CombinedContext(
   val element: CoroutineElement,
   val left: CoroutineContextNode,
) : CoroutineContextNode, Serializable {
   public override fun equals(other: Any?): Boolean {
      if (this === other) {
         return true
      }
      if (other !is CombinedContext) {
         return false
      }
      // both chains must have the same length before their elements are compared
      var otherSize = 2
      var otherNode: CombinedContext = other
      while (true) {
         otherNode = otherNode.left as? CombinedContext ?: break
         otherSize++
      }
      var thisSize = 2
      var thisNode: CombinedContext = this
      while (true) {
         thisNode = thisNode.left as? CombinedContext ?: break
         thisSize++
      }
      if (otherSize != thisSize) {
         return false
      }
      var current: CombinedContext = this
      while (true) {
         val currentElement = current.element
         // Order isn't compared; each element need only be found under its key in other.
         if (other.get(currentElement.key) != currentElement) {
            return false
         }
         val next = current.left
         if (next !is CombinedContext) {
            val lastElement = next as CoroutineElement
            return other.get(lastElement.key) == lastElement
         }
         current = next
      }
   }

   override fun minusKey(key: CoroutineKey): CoroutineContextNode {
      if (this.element.get(key) != null) {
         return this.left
      } else {
         val newLeft = this.left.minusKey(key)
         // Left unchanged means the key was absent.
         if (newLeft === this.left) {
            return this
         } else {
            // An emptied left leaves the element alone, not paired with an empty context.
            return if (newLeft === EmptyCoroutineContext) this.element else CombinedContext(
               this.element,
               newLeft
            )
         }
      }
   }

   override fun fold(initial: Any, operation: (Any, CoroutineElement) -> Any): Any {
      // Left is folded first, so operation meets elements from the leftmost to this one.
      return operation(this.left.fold(initial, operation), this.element)
   }

   public override fun get(key: CoroutineKey): CoroutineElement? {
      return this.element.get(key) ?: this.left.get(key)
   }

   public override fun plus(context: CoroutineContextNode): CoroutineContextNode {
      return a0_2.D(this, context)
   }

   public override fun hashCode(): Int {
      return this.left.hashCode() + this.element.hashCode()
   }

   override fun toString(): String {
      // Joins elements with commas, e.g. [A, B, C].
      return "[" + this.fold("") { acc, element ->
         when {
            (acc as String).length == 0 -> {
               element.toString()
            }
            else -> {
               "$acc, $element"
            }
         }
      } + "]"
   }
}
