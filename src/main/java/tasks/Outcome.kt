package tasks

// The outcome of a finished task.
class Outcome
