package flow2

import flow.StateFlow

public abstract class AbstractSharedFlow<S : AbstractSharedFlowSlot<*>> {
    private var slots: Array<S?>? =
        null // allocated when needed, allocated size can be bigger than nCollectors with empty slots

    private var nCollectors = 0 // number of allocated (!free) slots
    private var nextIndex = 0 // oracle for the next free slot index

    private var _subscriptionCount: SubscriptionCount? = null

    protected abstract fun createSlot(): S

    protected abstract fun createSlotArray(size: Int): Array<S?>

    /**
     * Created lazily, starting from the current collector count, and then reused.
     */
    internal fun getSharedFlow(): StateFlow<Int> = synchronized(this) {
        _subscriptionCount ?: SubscriptionCount(nCollectors).also { _subscriptionCount = it }
    }

    // Thread safe
    @Suppress("UNCHECKED_CAST")
    protected fun allocateSlot(): S {
        var subscriptionCount: SubscriptionCount?
        val slot = synchronized(this) {
            var slots = slots
            if (slots == null) {
                // The array starts at 2 slots and doubles when full: 2, 4, 8.
                slots = createSlotArray(2).also { this.slots = it }
            } else if (nCollectors >= slots.size) {
                slots = slots.copyOf(2 * slots.size).also { this.slots = it }
            }

            var index = nextIndex
            var slot: S
            // Always ends, since after growth nCollectors < slots.size leaves at least one free
            // slot. The index wraps to 0 past the end.
            while (true) {
                slot = slots[index] ?: createSlot().also { slots[index] = it }
                index++
                if (index >= slots.size) index = 0
                if ((slot as AbstractSharedFlowSlot<Any>).allocateLocked(this)) break // break when found and allocated free slot
            }

            // The next search starts just after the slot taken now.
            nextIndex = index
            nCollectors += 1
            // Read under the lock but updated outside it, so the published count can briefly lag
            // nCollectors.
            subscriptionCount = _subscriptionCount // retrieve under lock if initialized
            slot
        }

        // increments subscription count
        subscriptionCount?.addToCount(1)
        return slot
    }

    // Thread safe
    @Suppress("UNCHECKED_CAST")
    protected fun freeSlot(slot: S) {
        var subscriptionCount: SubscriptionCount?
        val replayContinuations = synchronized(this) {
            nCollectors -= 1
            subscriptionCount = _subscriptionCount
            // Once the last collector leaves, the search restarts at index 0.
            if (nCollectors == 0) nextIndex = 0
            (slot as AbstractSharedFlowSlot<Any>).freeLocked(this)
        }

        // Resume the continuations released by the slot outside of the lock
        for (cont in replayContinuations) {
            cont?.resumeWith(Result.success(Unit))
        }

        // decrements subscription count
        subscriptionCount?.addToCount(-1)
    }

    protected fun collectorCount(): Int {
        return this.nCollectors
    }

    protected fun slots(): Array<S?>? {
        return this.slots
    }
}
