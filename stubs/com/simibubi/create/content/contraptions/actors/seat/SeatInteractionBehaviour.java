// Stand-in for Create's SeatInteractionBehaviour.
package com.simibubi.create.content.contraptions.actors.seat;

import com.simibubi.create.api.behaviour.interaction.MovingInteractionBehaviour;

/**
 * Empty here, unlike Create's class, which seats a player who clicks a moving seat.
 */
public class SeatInteractionBehaviour extends MovingInteractionBehaviour {
}
