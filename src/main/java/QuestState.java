/**
 * Adds no members to MenuInput; it is only a distinct subtype of it.
 */
final class QuestState extends MenuInput {
}
