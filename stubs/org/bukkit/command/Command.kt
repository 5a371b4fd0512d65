// Stand-in for Bukkit's org.bukkit.command.
package org.bukkit.command

class Command(val name: String)

/**
 * Bukkit's CommandSender also has getName and permission checks; this stub has only sendMessage.
 */
fun interface CommandSender {
	fun sendMessage(message: String)
}

interface CommandExecutor {
	fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<String>): Boolean
}
