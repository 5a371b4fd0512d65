// Stand-in for Vault's Permission: a player's primary group is the one it joined with.
package net.milkbowl.vault.permission

import org.bukkit.entity.Player

class Permission {
	fun getPrimaryGroup(player: Player) = player.group
}
