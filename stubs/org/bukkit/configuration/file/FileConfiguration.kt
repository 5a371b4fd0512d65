// Stand-in for Bukkit's org.bukkit.configuration.file.
package org.bukkit.configuration.file

class FileConfiguration(private val values: Map<*, *>) {
	private fun get(path: String) = path.split('.').filter { it != "" }.fold<String, Any?>(values) { map, key -> (map as? Map<*, *>)?.get(key) }

	fun options() = this
	fun copyDefaults(value: Boolean) = this
	fun getConfigurationSection(path: String) = (get(path) as? Map<*, *>)?.let(::FileConfiguration)
	/**
	 * Ignores deep; Bukkit with true also lists nested dotted paths.
	 */
	fun getKeys(deep: Boolean) = values.keys.map { "$it" }
	fun getString(path: String) = get(path)?.toString()
	fun getBoolean(path: String) = get(path) == true
}
