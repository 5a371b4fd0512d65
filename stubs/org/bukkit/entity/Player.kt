// Stand-in for Bukkit's org.bukkit.entity: a player on the stand-in server.
package org.bukkit.entity

import org.bukkit.command.CommandSender

class Player(val name: String, val group: String, val isOp: Boolean, private vararg val permissions: String) : CommandSender {
	val player get() = this
	var playerListName = name
	var displayName = name
	var tag = name
	var message: String? = null

	fun hasPermission(node: String) = isOp || node in permissions
	/**
	 * Only stores the last message; Bukkit sends it.
	 */
	override fun sendMessage(message: String) { this.message = message }
	override fun toString() = "$name | $playerListName | $displayName | $tag | $message"
}
