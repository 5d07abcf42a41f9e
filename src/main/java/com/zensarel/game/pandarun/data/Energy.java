/*
 * Holds an energy amount as a float kept between 0 and a settable maximum that defaults to 1000;
 * setters and addEnergy clamp after each change.
 */
package com.zensarel.game.pandarun.data;

import com.zensarel.game.fw.factory.AppLog;

public class Energy {
	private float energy;
	private int maxEnergy = 1000;
	
	public Energy() {
		
	}
	
	/**
	 * The stored amount is not clamped here, so it can stay above a lowered cap until the next
	 * setter or addEnergy call.
	 */
	public void setMaxEnergy(int maxEnergy) {
		this.maxEnergy = maxEnergy;
		AppLog.info("Energy::setMaxEnergy() - mMaxEnergy = ", this.maxEnergy);
	}
	
	public int getEnergy() {
		return (int)energy;
	}
	
	public void setEnergy(float energyInt) {
		this.energy = energyInt;
		clamp();
	}
	
	public void setEnergyFraction(float fraction) {
		energy = maxEnergy * fraction;
		clamp();
	}
	
	/**
	 * For example, 250 of a 1000 maximum gives 0.25.
	 */
	public float getEnergyFraction() {
		return energy / maxEnergy;
	}
	
	public void reset() {
		setEnergy(0);
		setMaxEnergy(1000);
	}
	
	public void addEnergy(float value) {
		energy += value;
		clamp();
	}
	
	private void clamp() {
		if (energy < 0) {
			energy = 0;
		}
		if (energy > maxEnergy) {
			energy = maxEnergy;
		}
	}
	
	public boolean isFull() {
		return energy >= maxEnergy;
	}
	
	public void fill() {
		energy = maxEnergy;
	}
	
	public void empty() {
		energy = 0;
	}
	
}
