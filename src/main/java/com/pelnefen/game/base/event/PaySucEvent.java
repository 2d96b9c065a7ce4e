/*
 * Has no fields or logic, so an instance carries only its type.
 */
package com.pelnefen.game.base.event;

public class PaySucEvent {
    public PaySucEvent() {

    }
}
