package flow

// A stream of a store's data.
interface Stream
