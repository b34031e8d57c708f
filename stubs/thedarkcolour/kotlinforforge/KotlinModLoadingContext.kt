// Stand-in for KotlinForForge's loading context and its mod event bus.
package thedarkcolour.kotlinforforge

object KotlinModLoadingContext {
    val kEventBus = EventBus()

    fun get() = this
}

class EventBus {
    private class Listener(val type: Class<*>, val generic: Class<*>?, val call: (Any) -> Unit)

    private val listeners = mutableListOf<Listener>()

    inline fun <reified T : Any> addListener(noinline listener: (T) -> Unit) = listen(T::class.java, null, listener)

    inline fun <reified T : Any> addGenericListener(generic: Class<*>, noinline listener: (T) -> Unit) =
        listen(T::class.java, generic, listener)

    fun <T : Any> listen(type: Class<T>, generic: Class<*>?, listener: (T) -> Unit) {
        listeners += Listener(type, generic) { listener(type.cast(it)) }
    }

    /** Calls each listener of the event's type; one added with a generic type only for that generic type. */
    fun post(event: Any, generic: Class<*>? = null) =
        listeners.filter { it.type.isInstance(event) && (it.generic ?: generic) == generic }.forEach { it.call(event) }
}
