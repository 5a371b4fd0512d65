// Stand-in for Bukkit's org.bukkit and the Minecraft server; main reads console lines.
package org.bukkit

import net.milkbowl.vault.permission.Permission
import org.bukkit.command.*
import org.bukkit.entity.Player
import org.bukkit.event.*
import org.bukkit.plugin.java.JavaPlugin

object Bukkit {
	@JvmStatic lateinit var server: Server
	@JvmStatic fun getOnlinePlayers() = server.players
}

enum class ChatColor(val code: Char) {
	GREEN('a'), RED('c'), RESET('r');
	override fun toString() = "§$code"
	companion object {
		/**
		 * Replaces every alt char; Bukkit only replaces one followed by a valid colour code and
		 * lowercases that code.
		 */
		@JvmStatic fun translateAlternateColorCodes(alt: Char, text: String) =
			text.replace(alt, '§')
	}
}

class Server(val permission: Permission? = Permission()) {
	val players = mutableListOf<Player>()
	private val listeners = mutableListOf<Listener>()
	private val tasks = mutableListOf<() -> Unit>()
	private var now = 0L
	private val description = org.yaml.snakeyaml.Yaml().load<Map<*, *>>(javaClass.getResourceAsStream("/plugin.yml"))
	private val plugin = Class.forName(description["main"] as String).getDeclaredConstructor().newInstance() as JavaPlugin

	init {
		Bukkit.server = this
		plugin.configFile = java.io.File("plugins/${description["name"]}/config.yml")
		plugin.onEnable()
	}

	fun getPluginManager() = this
	fun getScheduler() = this
	fun getServicesManager() = this
	fun getRegistration(service: Class<*>) = permission?.let { org.bukkit.plugin.RegisteredServiceProvider(it) }
	fun registerEvents(listener: Listener, plugin: JavaPlugin) { listeners += listener }

	/**
	 * Handlers run in reflection order and priority is ignored; Bukkit calls them in EventPriority
	 * order.
	 */
	fun callEvent(event: Any) {
		for (listener in listeners) for (method in listener.javaClass.methods)
			if (method.isAnnotationPresent(EventHandler::class.java) && method.parameterTypes[0].isInstance(event))
				method.invoke(listener, event)
	}

	fun scheduleSyncRepeatingTask(plugin: JavaPlugin, task: Runnable, delay: Long, period: Long) {
		val start = now + delay
		tasks += { if (now >= start && (now - start) % period == 0L) task.run() }
	}

	fun tick(count: Int) = repeat(count) { tasks.forEach { it() }; now++ }

	@JvmOverloads fun join(name: String, group: String, op: Boolean = false, vararg permissions: String) =
		Player(name, group, op, *permissions).also { players += it; callEvent(org.bukkit.event.player.PlayerJoinEvent(it)) }

	fun command(sender: CommandSender, name: String) = plugin.onCommand(sender, Command(name), name, arrayOf())

	companion object {
		@JvmStatic fun main(args: Array<String>) {
			val server = Server()
			while (true) {
				val words = (readLine() ?: break).split(" ")
				when (words[0]) {
					"join" -> server.join(words[1], words[2], "op" in words, *words.drop(3).toTypedArray())
					"tick" -> server.tick(words[1].toInt())
					"console" -> server.command(CommandSender(::println), words[1])
					else -> server.command(server.players.find { it.name == words[0] } ?: continue, words[1])
				}
				server.players.forEach(::println)
			}
		}
	}
}
