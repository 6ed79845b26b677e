package unnamed;

/**
 * Declares no methods. It serves only as a type carrying MessageType.
 */
public  interface Parser<MessageType> {

}
