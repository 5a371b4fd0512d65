// Stand-in for Bukkit's org.bukkit.plugin.
package org.bukkit.plugin

class RegisteredServiceProvider<T>(val provider: T)
