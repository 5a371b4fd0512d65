// Stand-in for Bukkit's org.bukkit.plugin.java.
package org.bukkit.plugin.java

import org.bukkit.Bukkit
import org.bukkit.command.CommandExecutor
import org.bukkit.configuration.file.FileConfiguration
import org.yaml.snakeyaml.Yaml

abstract class JavaPlugin : CommandExecutor {
	lateinit var configFile: java.io.File
	private var config: FileConfiguration? = null
	private val defaultConfig get() = javaClass.getResource("/config.yml")!!.readText()
	val server get() = Bukkit.server

	open fun onEnable() {}
	fun getConfig() = config ?: reloadConfig()
	/**
	 * Jar defaults load only if the file is missing; Bukkit merges them.
	 */
	fun reloadConfig() = FileConfiguration(Yaml().load(if (configFile.exists()) configFile.readText() else defaultConfig)).also { config = it }

	fun saveDefaultConfig() {
		if (!configFile.exists()) { configFile.parentFile.mkdirs(); configFile.writeText(defaultConfig) }
	}
}
