/*
 * Console check of PenguinId.getRandomPenguin: prints how often each index comes up in 1000 draws,
 * then the average number of draws needed to see every index at least once, taken over 10000 runs.
 */
package com.mibevia.crabsandshells.game.penguins.model;

import java.util.ArrayList;

public class TestPenguinId {
    public static void main(String[] args) {

        int[] chances = new int[PenguinId.penguins.length];



        for (int i = 0; i < 1000; i++) {
            int penguinId = PenguinId.getRandomPenguin();
            chances[penguinId]++;

        }
        for (int i = 0; i < chances.length; i++) {
            int chance = chances[i];
            System.out.println(i + " " + chance);
        }

        double average = 0;
        int max = 10000;
        for (int i = 0; i < max; i++) {
            average += rollItAll();
        }
        System.out.println("Everage: "+(average/max));
    }

    private static int rollItAll() {
        int rollCount = 0;
        ArrayList<Integer> penguins = new ArrayList<>();
        for (int i = 0; i < PenguinId.penguins.length; i++) {
            penguins.add(i);
        }
        while (penguins.size()>0){
            rollCount++;
            Integer penguin = PenguinId.getRandomPenguin();
            // penguin is an Integer, so this calls remove(Object) and drops that value, not the
            // element at that position; a repeated value removes nothing.
            penguins.remove(penguin);
        }

        return rollCount;
    }
}
