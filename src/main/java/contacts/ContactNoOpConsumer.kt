package contacts

import io.reactivex.functions.Consumer

/** The delete's success needs nothing more here: the callback run before it closes the screen. */
class ContactNoOpConsumer : Consumer<Unit> {
    override fun accept(value: Unit) {
    }
}
