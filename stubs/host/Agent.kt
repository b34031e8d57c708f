// The host's part, standing in for Forge's launcher: a Java agent that boots the real Mixin library
// with the service below and hands every class that loads to the Mixin transformer.
@file:Suppress("DEPRECATION", "OVERRIDE_DEPRECATION", "UNCHECKED_CAST")

package host

import java.lang.instrument.*
import java.net.URL
import java.security.ProtectionDomain
import org.objectweb.asm.ClassReader
import org.objectweb.asm.tree.ClassNode
import org.spongepowered.asm.launch.MixinBootstrap
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual
import org.spongepowered.asm.mixin.MixinEnvironment.Phase
import org.spongepowered.asm.mixin.Mixins
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory
import org.spongepowered.asm.service.*
import org.spongepowered.asm.util.IConsumer

/** The agent's argument names the mixin config. */
fun premain(config: String, instrumentation: Instrumentation) {
    System.setProperty("mixin.service", HostService::class.java.name)
    MixinBootstrap.init()
    Mixins.addConfiguration(config)
    val service = MixinService.getService() as HostService
    service.phases.accept(Phase.DEFAULT)
    val transformer = service.factory.createTransformer()
    instrumentation.addTransformer(object : ClassFileTransformer {
        override fun transform(loader: ClassLoader?, name: String, type: Class<*>?, domain: ProtectionDomain?, bytes: ByteArray) =
            try {
                // Bootstrap classes, whose loader is null, pass unchanged; every other class goes
                // to Mixin under its dotted name as both its name and its transformed name, with
                // no renaming between the two.
                if (loader == null) null else name.replace('/', '.').let { transformer.transformClassBytes(it, it, bytes) }
            } catch (e: Throwable) { // the JVM would drop it silently
                e.printStackTrace()
                null
            }
    })
}

class HostService : MixinServiceAbstract(), IClassProvider, IClassBytecodeProvider {
    lateinit var factory: IMixinTransformerFactory
    lateinit var phases: IConsumer<Phase>

    override fun getName() = "host"
    override fun isValid() = true
    override fun getClassProvider() = this
    override fun getBytecodeProvider() = this
    override fun getTransformerProvider() = null
    override fun getClassTracker() = null
    override fun getAuditTrail() = null
    override fun getPlatformAgents() = listOf<String>()
    override fun getPrimaryContainer() = ContainerHandleVirtual(name)
    override fun getResourceAsStream(name: String) = ClassLoader.getSystemResourceAsStream(name)

    override fun offer(internal: IMixinInternal) {
        if (internal is IMixinTransformerFactory) factory = internal
        super.offer(internal)
    }

    override fun wire(phase: Phase, phaseConsumer: IConsumer<Phase>) {
        super.wire(phase, phaseConsumer)
        phases = phaseConsumer
    }

    override fun getClassPath() = arrayOf<URL>()
    override fun findClass(name: String) = Class.forName(name)
    override fun findClass(name: String, initialize: Boolean) = Class.forName(name, initialize, ClassLoader.getSystemClassLoader())
    override fun findAgentClass(name: String, initialize: Boolean) = findClass(name, initialize)

    override fun getClassNode(name: String) = getClassNode(name, true)
    override fun getClassNode(name: String, runTransformers: Boolean) = getClassNode(name, runTransformers, 0)
    /**
     * runTransformers is ignored here: the node always comes from the untransformed class file on
     * the system class path, and a missing file throws ClassNotFoundException.
     */
    override fun getClassNode(name: String, runTransformers: Boolean, readerFlags: Int) = ClassNode().also {
        val bytes = getResourceAsStream(name.replace('.', '/') + ".class") ?: throw ClassNotFoundException(name)
        ClassReader(bytes).accept(it, readerFlags)
    }
}

/** Mixin's global properties, found through META-INF/services. */
class HostProperties : IGlobalPropertyService {
    private data class Key(val name: String) : IPropertyKey

    private val values = mutableMapOf<IPropertyKey, Any?>()

    override fun resolveKey(name: String): IPropertyKey = Key(name)
    override fun setProperty(key: IPropertyKey, value: Any?) = values.set(key, value)
    override fun <T> getProperty(key: IPropertyKey) = values[key] as T
    override fun <T> getProperty(key: IPropertyKey, default: T) = values.getOrDefault(key, default) as T
    override fun getPropertyString(key: IPropertyKey, default: String) = values[key]?.toString() ?: default
}
