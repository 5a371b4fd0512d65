// Stand-in for Bukkit's org.bukkit.event.player.
package org.bukkit.event.player

class PlayerJoinEvent(val player: org.bukkit.entity.Player)
