// Stand-in for Bukkit's org.bukkit.event.
package org.bukkit.event

annotation class EventHandler(val priority: EventPriority = EventPriority.NORMAL)

enum class EventPriority { NORMAL, HIGHEST }

interface Listener
