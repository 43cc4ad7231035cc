/*
 * Pairs a GameID with a Name; the no-argument constructor leaves GameID at 0 and Name null, while
 * the two-argument one sets both.
 */
package com.zenteno.youxihezi.model;

public class Plate {
	private int GameID;
	private String Name;
	public Plate(){
		
	}
	public Plate(int gameID,String name){
		this.GameID = gameID;
		this.Name = name;
	}
	public int getGameID() {
		return GameID;
	}
	public String getName() {
		return Name;
	}
	public void setGameID(int gameID) {
		GameID = gameID;
	}
	public void setName(String name) {
		Name = name;
	}
}
