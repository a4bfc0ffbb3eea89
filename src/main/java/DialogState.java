/**
 * Holds nothing in this program.
 */
final class DialogState {
}
