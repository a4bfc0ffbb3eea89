/**
 * Holds nothing in this program.
 */
final class ChatBox {
}
