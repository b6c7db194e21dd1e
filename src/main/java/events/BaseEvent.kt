package events

/**
 * Common supertype of a screen's one-off events (dialogs, navigation, intents), which a
 * SingleLiveEvent delivers once.
 */
abstract class BaseEvent
