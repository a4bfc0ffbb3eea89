/**
 * Adds nothing to MenuInput, so fire or back simply closes it.
 */
final class EmoteState extends MenuInput {
}
