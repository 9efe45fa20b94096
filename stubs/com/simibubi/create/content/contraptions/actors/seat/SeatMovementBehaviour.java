// Stand-in for Create's SeatMovementBehaviour.
package com.simibubi.create.content.contraptions.actors.seat;

import com.simibubi.create.api.behaviour.movement.MovementBehaviour;

public class SeatMovementBehaviour implements MovementBehaviour {
}
