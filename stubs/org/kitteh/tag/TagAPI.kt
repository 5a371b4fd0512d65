// Stand-in for TagAPI: the tag over a player's head that the others online see.
package org.kitteh.tag

import org.bukkit.Bukkit
import org.bukkit.entity.Player

class PlayerReceiveNameTagEvent(val namedPlayer: Player) {
	var tag = namedPlayer.name
}

object TagAPI {
	@JvmStatic fun refreshPlayer(player: Player) {
		for (other in Bukkit.server.players - player)
			player.tag = PlayerReceiveNameTagEvent(player).also(Bukkit.server::callEvent).tag
	}
}
