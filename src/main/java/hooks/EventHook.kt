package hooks

// Marks a hook into the app's events.
interface EventHook
