// Stand-in for the Bukkit API, which no registry serves here: a stack of items of one material.
package org.bukkit.inventory;

public class ItemStack {

	private final String material;

	public ItemStack(String material) {
		this.material = material;
	}

	/**
	 * Prints the material only, unlike the ItemStack{...} form in Bukkit.
	 */
	@Override
	public String toString() {
		return material;
	}
}
